// push: the Groovy class file wins over the Java file of the same name and goes through the class
// processor; pulling it back gives the same file; an apiName with no local file failed (run 3)
def functions = new groovy.json.JsonSlurper().parse(new File(stubData, 'functions.json'))
assert functions.find { it.apiName == 'PriceRule__c' }.content ==
        'class PriceRule {\n    BigDecimal discount(BigDecimal amount) {\n        amount > 500 ? amount * 0.1 : 0\n    }\n}\n'
def file = 'fx/custom/apl/script/PriceRule.groovy'
assert new File(basedir, "pulled/$file").text == new File(basedir, "src/main/java/$file").text
