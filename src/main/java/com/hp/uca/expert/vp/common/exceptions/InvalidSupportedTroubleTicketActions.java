/*
 * Exception type derived from UcaException. Its constructors take no arguments, a message, a
 * cause, or a message with a cause, and each forwards its arguments unchanged to the matching
 * superclass constructor, so the type adds no fields or logic.
 */
package com.hp.uca.expert.vp.common.exceptions;

import com.hp.uca.common.exception.UcaException;

public class InvalidSupportedTroubleTicketActions extends UcaException {
    /**
     * Fixed serialization id. Changing it breaks deserialization of instances stored before the
     * change.
     */
    private static final long serialVersionUID = 5050695273277251372L;

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception()
     */
    public InvalidSupportedTroubleTicketActions() {
        super();
    }

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public InvalidSupportedTroubleTicketActions(String message) {
        super(message);
    }

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception(java.lang.Throwable)
     */
    public InvalidSupportedTroubleTicketActions(Throwable cause) {
        super(cause);
    }

    /* (non-Javadoc)
     * @see java.lang.Exception#Exception(java.lang.String, java.lang.Throwable)
     */
    public InvalidSupportedTroubleTicketActions(String message, Throwable cause) {
        super(message, cause);
    }
}
