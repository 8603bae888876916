// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.NotificationVO (a request body of the SDK's host calls).
package com.pnsol.sdk.vo;

public class NotificationVO extends BaseVO {
}
