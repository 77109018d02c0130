// sdk: both served jars land in lib/ byte for byte, the API jar is installed, the project is packaged
def repo = new File(localRepositoryPath, 'com/mibetra/fs-paas-function-api/1.0-DEBUG-SNAPSHOT')
for (name in ['fs-paas-function-api.jar', 'fs-paas-function-api-sources.jar']) {
    assert new File(basedir, "lib/$name").bytes == new File(stubData, "files/$name").bytes
}
def lib = new File(basedir, 'lib/fs-paas-function-api.jar')
def installed = new File(repo, 'fs-paas-function-api-1.0-DEBUG-SNAPSHOT.jar')
assert installed.bytes == lib.bytes && installed.lastModified() >= lib.lastModified()
assert new File(repo, 'fs-paas-function-api-1.0-DEBUG-SNAPSHOT-sources.jar').bytes == new File(basedir, 'lib/fs-paas-function-api-sources.jar').bytes
assert new File(basedir, 'target/sdk-1.0.jar').isFile()
