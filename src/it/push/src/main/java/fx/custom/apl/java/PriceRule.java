/*
 * Declares the empty public class PriceRule, with no fields or methods.
 */
package fx.custom.apl.java;

public class PriceRule {
}
