// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.CustomerDetailsVO (customer details of a sale).
package com.pnsol.sdk.vo;

public class CustomerDetailsVO extends BaseVO {
}
