/*
 * Adds an accept value to the base message; it defaults to "*" and can never be set to null.
 */
package net.jalvovia;

public class DefaultResourceHttpMessage extends BaseHttpMessage implements MutableResourceHttpMessage {

    private String accept = "*";

    @Override
    public String getAccept() {
        return accept;
    }

    @Override
    public void setAccept(final String accept) {
        if (accept == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.accept = accept;
    }

}
