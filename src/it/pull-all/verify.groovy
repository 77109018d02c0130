// pullAll: one file a function, in the folder and with the name that its processor gives
def functions = new groovy.json.JsonSlurper().parse(new File(stubData, 'functions.json'))
def root = new File(basedir, 'src/main/java/fx/custom/apl')
def written = []
root.eachFileRecurse(groovy.io.FileType.FILES) { written << it }
assert written.size() == functions.size()
for (fn in functions) {
    def file = new File(root, fn.lang == 1 ? "java/${fn.apiName - '__c'}.java" : "script/${fn.apiName - '__c'}.groovy")
    assert file.text.contains(" * @apiName: ${fn.apiName}\n")
}
