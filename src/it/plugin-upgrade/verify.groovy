// pluginUpgrade: the served plugin jar lands in lib/, and in the project folder on the second run, which
// names that path; the jar from the path named last is installed as this plugin
def served = new File(stubData, 'files/apl-sdk-maven-plugin.jar').bytes
def named = new File(basedir, 'apl-sdk-maven-plugin.jar')
def installed = new File(localRepositoryPath, 'com/mibetra/apl-sdk-maven-plugin/1.0-SNAPSHOT/apl-sdk-maven-plugin-1.0-SNAPSHOT.jar')
assert new File(basedir, 'lib/apl-sdk-maven-plugin.jar').bytes == served && named.bytes == served
assert installed.bytes == served && installed.lastModified() >= named.lastModified()
