// pkgAndPushJar: the first run, whose file the stand-in refuses as no jar, failed; after the second the
// project was packaged and the stand-in holds the jar and the sources jar
for (name in ['pkg-and-push-jar-1.0.jar', 'pkg-and-push-jar-1.0-sources.jar']) {
    assert new File(stubData, "jars/$name").bytes == new File(basedir, "target/$name").bytes
}
