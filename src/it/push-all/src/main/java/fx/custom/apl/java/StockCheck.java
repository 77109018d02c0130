/*
 * Reports whether a quantity counts as in stock, meaning ten or more.
 */
package fx.custom.apl.java;

public class StockCheck {
    public boolean inStock(int quantity) {
        return quantity >= 10;
    }
}
