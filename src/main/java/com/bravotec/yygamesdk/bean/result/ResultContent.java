package com.bravotec.yygamesdk.bean.result;

/**
 * A server reply: the head carries the response code ("00000" is success) and its message, the
 * body the call's data, parsed into the class the caller casts it to.
 */
public class ResultContent<T> {
    private Head head;
    private T body;

    public Head getHead() { return head; }

    public T getBody() { return body; }

    public static class Head {
        /**
         * Success is the exact string "00000"; "0" or a number does not match.
         */
        private String responseCode;
        private String responseMsg;

        public String getResponseCode() { return responseCode; }

        public String getResponseMsg() { return responseMsg; }
    }
}
