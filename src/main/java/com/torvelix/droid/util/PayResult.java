/*
 * Parses a raw result string of the form key={value};key={value} and keeps the resultStatus and
 * result values. Other keys are skipped, and a key that is absent leaves its field null.
 */
package com.torvelix.droid.util;

/**
 * 支付宝支付结果，解析 resultStatus={...};result={...};memo={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Splitting on "};" removes every closing brace except the last one, which is stripped
        // below: "resultStatus={9000};result={ok};memo={}" gives "resultStatus={9000",
        // "result={ok" and "memo={}".
        for (String part : rawResult.split("\\};")) {
            int start = part.indexOf("={");
            // A part without "={" is ignored, so input in another shape leaves both fields null.
            if (start < 0) {
                continue;
            }
            String key = part.substring(0, start).trim();
            String value = part.substring(start + 2);
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
