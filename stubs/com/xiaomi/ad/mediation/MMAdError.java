// Stand-in for the Xiaomi ad mediation SDK: an error code and its message.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
