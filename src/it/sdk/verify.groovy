// sdk: both served jars land in lib/ byte for byte, and in the project folder on the second run, which
// names that path; the jars from the path named last are installed, and the project is packaged
def repo = new File(localRepositoryPath, 'com/mibetra/fs-paas-function-api/1.0-DEBUG-SNAPSHOT')
for (suffix in ['', '-sources']) {
    def served = new File(stubData, "files/fs-paas-function-api${suffix}.jar").bytes
    def named = new File(basedir, "fs-paas-function-api${suffix}.jar")
    def installed = new File(repo, "fs-paas-function-api-1.0-DEBUG-SNAPSHOT${suffix}.jar")
    assert new File(basedir, "lib/fs-paas-function-api${suffix}.jar").bytes == served && named.bytes == served
    assert installed.bytes == served && installed.lastModified() >= named.lastModified()
}
assert new File(basedir, 'target/sdk-1.0.jar').isFile()
