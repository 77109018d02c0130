// pushAll: every local function reached the stand-in, the script's code alone, the Java file whole
def functions = new groovy.json.JsonSlurper().parse(new File(stubData, 'functions.json'))
def content = { apiName -> functions.find { it.apiName == apiName }.content }
assert content('OrderTotal__c').endsWith('total += line.amount as BigDecimal\n}\nreturn total * 2')
assert content('OrderTotal__c').startsWith('BigDecimal total = 0\n')
assert content('StockCheck__c') == new File(basedir, 'src/main/java/fx/custom/apl/java/StockCheck.java').text
