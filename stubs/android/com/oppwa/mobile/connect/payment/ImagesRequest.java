// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect).
package com.oppwa.mobile.connect.payment;

public final class ImagesRequest {
}
