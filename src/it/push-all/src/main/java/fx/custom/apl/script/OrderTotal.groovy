/**
 * @name: Order total
 * @apiName: OrderTotal__c
 * @bindingObjectApiName: Order
 * @nameSpace: erp
 * @description: sums the amounts of an order's lines
 * @type: function
 */
package fx.custom.apl.script
import com.fxiaoke.functions.FunctionContext
import com.fxiaoke.functions.Fx
import com.fxiaoke.functions.enums.*
import com.fxiaoke.functions.http.*
import com.fxiaoke.functions.model.*
import com.fxiaoke.functions.pojo.*
import com.fxiaoke.functions.service.oauth.AuthProviderPlugin
import com.fxiaoke.functions.template.*
import com.fxiaoke.functions.ui.*
import com.fxiaoke.functions.tools.*
import com.fxiaoke.functions.time.*
import static com.fxiaoke.functions.Fx.*
class OrderTotal {

    Object execute(FunctionContext context, Map<String, Object> args) {
        /**
         * @code begin
         */
        BigDecimal total = 0
        List lines = args.lines as List
        lines.each { Map line ->
            total += line.amount as BigDecimal
        }
        return total * 2
        /**
         * @code end
         */
    }
}
