package com.privetia.pay.alipay;

/**
 * Alipay's answer string: resultStatus={9000};memo={...};result={...}. 9000 is paid, 8000 is
 * still being confirmed, anything else is not paid.
 */
public class AliResult {
    private final String raw;
    private String resultStatus;

    public AliResult(String raw) {
        this.raw = raw;
    }

    public void parse() {
        if (raw == null)
            return;
        String prefix = "resultStatus={";
        for (String part : raw.split(";")) {
            int end = part.lastIndexOf('}');
            if (part.startsWith(prefix) && end >= prefix.length())
                resultStatus = part.substring(prefix.length(), end);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
