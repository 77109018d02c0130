/**
 * @name: Price rule
 * @apiName: PriceRule__c
 * @bindingObjectApiName: Order
 * @nameSpace: erp
 * @description: the discount of an amount
 * @type: class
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
/**
 * @code begin
 */
class PriceRule {
    BigDecimal discount(BigDecimal amount) {
        amount > 500 ? amount * 0.1 : 0
    }
}
/**
 * @code end
 */
