#!/usr/bin/env python3
"""Stand-in for the function platform's server and its file host, for trying and testing the plugin.

It is not the platform: one HTTPS server on 127.0.0.1 plays both parts.
- POST /FHH/EMDHFUNC/maven/{pushJar,push,pull,pullAll}: answers {"value": ..., "error": {"message": ...}};
  the Authorization header must equal --certificate. pushJar stores the jars in data/jars/, or
  answers {"success": false} when one is not a jar; the functions start from --functions at each start
  and are saved to data/functions.json after each push.
- GET /FSR/base/apl/<file>: the file from data/files/: blank placeholder function-API jars and, as
  apl-sdk-maven-plugin(-dev).jar, this plugin's jar from target/.
At start it makes a self-signed certificate for localhost and a Java truststore (the JDK's cacerts plus
that certificate), and prints the MAVEN_OPTS line that lets Maven trust it.

    python3 stubs/apl_stub.py [--port 8443] [--certificate C] [--functions F] [command ...]

With a command, it runs the command with the stand-in up and MAVEN_OPTS set, and exits with its code.
"""
import argparse
import base64
import io
import json
import os
import shutil
import ssl
import subprocess
import sys
import threading
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
DATA = os.path.join(HERE, "data")
FILES = os.path.join(DATA, "files")
JARS = os.path.join(DATA, "jars")
KEY, CERT, STORE = (os.path.join(DATA, name) for name in ("key.pem", "cert.pem", "truststore.p12"))
STORE_PASSWORD = "changeit"
PLACEHOLDERS = ["fs-paas-function-api.jar", "fs-paas-function-api-sources.jar",
                "fs-paas-function-api-dev.jar", "fs-paas-function-api-dev-sources.jar"]
PLUGIN_JAR = os.path.join(ROOT, "target", "apl-sdk-maven-plugin-1.0-SNAPSHOT.jar")


def run(*command):
    subprocess.run(command, check=True, capture_output=True)


def make_truststore():
    keytool = shutil.which("keytool")
    java_home = os.environ.get("JAVA_HOME") or os.path.dirname(os.path.dirname(os.path.realpath(keytool)))
    run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650", "-subj", "/CN=localhost",
        "-addext", "subjectAltName=DNS:localhost,IP:127.0.0.1", "-keyout", KEY, "-out", CERT)
    run(keytool, "-importkeystore", "-noprompt", "-srckeystore", os.path.join(java_home, "lib", "security", "cacerts"),
        "-srcstorepass", "changeit", "-destkeystore", STORE, "-deststoretype", "PKCS12", "-deststorepass", STORE_PASSWORD)
    run(keytool, "-importcert", "-noprompt", "-alias", "apl-stub", "-file", CERT,
        "-keystore", STORE, "-storepass", STORE_PASSWORD)


def prepare():
    shutil.rmtree(JARS, ignore_errors=True)
    for folder in (FILES, JARS):
        os.makedirs(folder, exist_ok=True)
    if not os.path.exists(STORE):
        make_truststore()
    for name in PLACEHOLDERS:
        path = os.path.join(FILES, name)
        if not os.path.exists(path):
            with zipfile.ZipFile(path, "w") as jar:
                jar.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\r\n\r\n")
    for name in ("apl-sdk-maven-plugin.jar", "apl-sdk-maven-plugin-dev.jar"):
        if not os.path.lexists(os.path.join(FILES, name)):
            os.symlink(PLUGIN_JAR, os.path.join(FILES, name))


class Platform:
    def __init__(self, certificate, functions_file):
        self.certificate = certificate
        self.lock = threading.Lock()
        with open(functions_file, encoding="utf-8") as f:
            self.functions = {function["apiName"]: function for function in json.load(f)}
        self.save()

    def save(self):
        with open(os.path.join(DATA, "functions.json"), "w", encoding="utf-8") as f:
            json.dump(list(self.functions.values()), f, ensure_ascii=False, indent=2)

    def push_jar(self, arg):
        jars = [(name, base64.b64decode(content)) for name, content in (
            (arg.get("fileName"), arg.get("jarBase64")), (arg.get("sourceFileName"), arg.get("sourceJarBase64")))
            if name and content]
        if not all(zipfile.is_zipfile(io.BytesIO(data)) for _, data in jars):
            return {"success": False}
        for name, data in jars:
            with open(os.path.join(JARS, os.path.basename(name)), "wb") as f:
                f.write(data)
        return {"success": True}

    def function(self, arg):
        function = self.functions.get(arg.get("apiName"))
        if function is None:
            raise KeyError("function %s not found" % arg.get("apiName"))
        return function

    def push(self, arg):
        with self.lock:
            self.function(arg)["content"] = arg.get("content")
            self.save()
        return {"success": True}

    def pull(self, arg):
        return self.function(arg)

    def pull_all(self, arg):
        return list(self.functions.values())


def handler(platform):
    endpoints = {"/FHH/EMDHFUNC/maven/pushJar": platform.push_jar, "/FHH/EMDHFUNC/maven/push": platform.push,
                 "/FHH/EMDHFUNC/maven/pull": platform.pull, "/FHH/EMDHFUNC/maven/pullAll": platform.pull_all}

    class Handler(BaseHTTPRequestHandler):
        def answer(self, status, body, content_type="application/json;charset=utf-8"):
            self.send_response(status)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            path = urlsplit(self.path).path
            file = os.path.join(FILES, os.path.basename(path))
            if not path.startswith("/FSR/base/apl/") or not os.path.isfile(file):
                return self.answer(404, b"{}")
            with open(file, "rb") as f:
                self.answer(200, f.read(), "application/java-archive")

        def do_POST(self):
            endpoint = endpoints.get(urlsplit(self.path).path)
            arg = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
            if endpoint is None:
                return self.answer(404, b"{}")
            if self.headers.get("Authorization") != platform.certificate:
                result = {"error": {"message": "certificate is not valid"}}
            else:
                try:
                    result = {"value": endpoint(arg)}
                except KeyError as e:
                    result = {"error": {"message": e.args[0]}}
            self.answer(200, json.dumps(result, ensure_ascii=False).encode("utf-8"))

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8443)
    parser.add_argument("--certificate", default="example-certificate")
    parser.add_argument("--functions", default=os.path.join(ROOT, "example", "functions.json"))
    parser.add_argument("command", nargs=argparse.REMAINDER)
    args = parser.parse_args()

    prepare()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler(Platform(args.certificate, args.functions)))
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(CERT, KEY)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    maven_opts = "-Djavax.net.ssl.trustStore=%s -Djavax.net.ssl.trustStorePassword=%s" % (STORE, STORE_PASSWORD)
    print("stand-in on https://localhost:%d" % args.port)
    print('export MAVEN_OPTS="%s"' % maven_opts, flush=True)
    if not args.command:
        server.serve_forever()
        return 0
    threading.Thread(target=server.serve_forever, daemon=True).start()
    env = dict(os.environ, MAVEN_OPTS=(os.environ.get("MAVEN_OPTS", "") + " " + maven_opts).strip())
    code = subprocess.call(args.command, env=env)
    server.shutdown()
    return code


if __name__ == "__main__":
    sys.exit(main())
