/*
 * Declares three constants, two passing a string argument and NONE passing null.
 */
package app.evtenia;

public enum AbiType {
    x86("0dd4dbad305ff197a1ea9e6158bd2081d229e70e"),
    ARMv7("871888959ba2f063e18f56272d0d98ae01938ceb"),
    NONE(null);

    AbiType(String sha1) {
    }
}
