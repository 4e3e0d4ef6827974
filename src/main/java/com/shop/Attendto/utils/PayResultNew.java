package com.shop.Attendto.utils;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: resultStatus "9000" paid, "8000" being confirmed, else not
 * paid; result the signed answer.
 */
public class PayResultNew {
    private String resultStatus;
    private String result;

    public PayResultNew(Map<String, String> rawResult) {
        // A null map leaves both fields null, so compare as "9000".equals(getResultStatus()).
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
