/*
 * Checks that AliResult reads the resultStatus value from its braces in any position, even when
 * other parts hold semicolons, quotes or braces, and returns null when the part or input is
 * missing.
 */
package com.privetia.senior.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privetia.pay.alipay.AliResult;

import org.junit.Test;

public class AliResultTest {

    static String status(String raw) {
        AliResult r = new AliResult(raw);
        r.parse();
        return r.getResultStatus();
    }

    @Test
    public void readsStatusWhateverTheOtherPartsHold() {
        assertEquals("9000", status("resultStatus={9000};memo={};result={a=\"1\"&sign={x}}"));
        assertEquals("6001", status("memo={a;b};resultStatus={6001};result={}"));
        assertNull(status("memo={x}"));
        assertNull(status(null));
    }
}
