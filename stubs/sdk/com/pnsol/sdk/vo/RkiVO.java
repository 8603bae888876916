// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.RkiVO (a request body of the SDK's host calls).
package com.pnsol.sdk.vo;

public class RkiVO extends BaseVO {
}
