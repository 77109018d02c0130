// pluginUpgrade: the served plugin jar lands in lib/ and is installed as this plugin
def lib = new File(basedir, 'lib/apl-sdk-maven-plugin.jar')
def installed = new File(localRepositoryPath, 'com/mibetra/apl-sdk-maven-plugin/1.0-SNAPSHOT/apl-sdk-maven-plugin-1.0-SNAPSHOT.jar')
assert lib.bytes == new File(stubData, 'files/apl-sdk-maven-plugin.jar').bytes
assert installed.bytes == lib.bytes && installed.lastModified() >= lib.lastModified()
