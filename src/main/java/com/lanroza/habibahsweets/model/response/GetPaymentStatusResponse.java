/*
 * Carries a payment status reply read by Gson: id, code, status, result_code and result_desc, each
 * kept as the raw string. Nothing is parsed or checked here, so callers compare the result_code
 * text themselves, and a missing key makes its getter return null.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaymentStatusResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result_code")
    @Expose
    private String resultCode;
    @SerializedName("result_desc")
    @Expose
    private String resultDesc;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
