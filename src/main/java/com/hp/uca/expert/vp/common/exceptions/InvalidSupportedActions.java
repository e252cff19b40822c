/*
 * Exception type derived from UcaException. Its four constructors (no arguments, message, cause,
 * and message with cause) each pass their arguments unchanged to the matching superclass
 * constructor, and it adds no state or behavior of its own.
 */
package com.hp.uca.expert.vp.common.exceptions;

import com.hp.uca.common.exception.UcaException;

public class InvalidSupportedActions extends UcaException {
    /**
     * Fixed serialization id. Changing it makes instances that were already serialized fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8019527430909415630L;

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception()
     */
    public InvalidSupportedActions() {
        super();
    }

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public InvalidSupportedActions(String message) {
        super(message);
    }

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception(java.lang.Throwable)
     */
    public InvalidSupportedActions(Throwable cause) {
        super(cause);
    }

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception(java.lang.String, java.lang.Throwable)
     */
    public InvalidSupportedActions(String message, Throwable cause) {
        super(message, cause);
    }
}
