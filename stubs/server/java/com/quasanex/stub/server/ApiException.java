/*
 * Backend stand-in (stubs/server): a refusal that the server answers as an envelope
 * {"code":<code>,"msg":<msg>,"data":null}.
 */
package com.quasanex.stub.server;

/** A request the backend stand-in refuses; {@link #code} goes into the answer's "code". */
final class ApiException extends Exception {

    /** Not logged in, or the token is unknown. */
    static final int NOT_LOGGED_IN = 1002;
    /** Account or password wrong. */
    static final int WRONG_PASSWORD = 1003;
    /** The same (small) account already claimed this gift or coupon. */
    static final int ALREADY_CLAIMED = 1004;
    /** Nothing left to claim (code pool empty, coupon stock 0). */
    static final int SOLD_OUT = 1005;
    /** The user's honour level is below what the gift or coupon asks. */
    static final int LEVEL_TOO_LOW = 1006;
    /** A required field is missing or malformed. */
    static final int BAD_REQUEST = 400;
    /** Unknown path, or the game/gift/coupon/record named does not exist. */
    static final int NOT_FOUND = 404;

    final int code;

    ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
