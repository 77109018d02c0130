// pushJar: the stand-in holds the built jar; the second run, with a wrong certificate, and the third,
// whose file the stand-in refuses as no jar, failed
assert new File(stubData, 'jars/push-jar-1.0.jar').bytes == new File(basedir, 'target/push-jar-1.0.jar').bytes
