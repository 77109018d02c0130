// pull: the Java function is written where the Java processor puts it, with its header before the content
def fn = new groovy.json.JsonSlurper().parse(new File(stubData, 'functions.json')).find { it.apiName == 'StockCheck__c' }
assert new File(basedir, 'src/main/java/fx/custom/apl/java/StockCheck.java').text ==
        "/**\n * @name: ${fn.name}\n * @apiName: ${fn.apiName}\n * @bindingObjectApiName: ${fn.bindingObjectApiName}\n" +
        " * @nameSpace: ${fn.nameSpace}\n * @description: ${fn.description}\n * @type: ${fn.type}\n */\n${fn.content}"
