package org.briradex.paisa.apiService.DataModel;

public class GetWithdrawScanModel {
}
