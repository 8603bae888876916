// Stands in for the uCube SDK's online authorisation (the card network can't be reached): a
// simulated issuer holding the simulated card's account. A balance enquiry answers the balance; a
// withdrawal is approved and debited when the account covers it, else declined. The answer is the
// response JSON the app reads from MyConst.responsejson.
package com.selvaVik.uCube.payment;

import android.content.Context;

import com.selvaVik.uCube.rest.RequestParams;
import com.selvaVik.uCube.rpc.MyConst;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MyPaymentAuth {
    static final String CARD = "652150******4321";
    static double accountBalance = 15000.00;
    static int sequence = 0;
    private final Context context;
    private final PaymentService service;
    private final RequestParams request;

    public MyPaymentAuth(Context context, PaymentService service, RequestParams request) {
        this.context = context;
        this.service = service;
        this.request = request;
    }

    PaymentStatus authorize(PaymentContext payment) {
        boolean withdrawal = payment.getTransactionType() == TransactionType.WITHDRAWAL.getCode();
        String respCode = "00";
        if (withdrawal && payment.getAmount() <= 0) {
            respCode = "13";
        } else if (withdrawal && payment.getAmount() > accountBalance) {
            respCode = "51";
        } else if (withdrawal) {
            accountBalance -= payment.getAmount();
        }
        boolean approved = respCode.equals("00");
        String msg = payment.getMsgBundle().getString("resp_" + respCode);
        sequence++;
        try {
            String balance = approved ? String.format(Locale.US, "%.2f", accountBalance) : "-";
            JSONObject r = new JSONObject();
            r.put("respCode", respCode);
            r.put("msg", msg);
            r.put("status", approved ? "Approved" : "Declined");
            r.put("rrn", String.format(Locale.US, "%012d", System.currentTimeMillis() % 1000000000000L));
            r.put("authid", approved ? String.format(Locale.US, "%06d", sequence) : "-");
            r.put("batchNo", "000001");
            r.put("invoiceNumber", String.format(Locale.US, "%06d", sequence));
            r.put("cardno", CARD);
            r.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
            r.put("ed", balance + "#" + balance);
            r.put("aid", "A0000005241010");
            r.put("applName", "RuPay");
            r.put("arpcdata", "");
            r.put("hitachiResCode", respCode);
            r.put("printmsg", msg + " (MID " + request.getMid() + ", TID " + request.getSrno() + ")");
            r.put("transhistory", "");
            r.put("tsi", "E800");
            r.put("tvr", "0000000000");
            MyConst.responsejson = r.toString();
        } catch (Exception e) {
            return PaymentStatus.ERROR;
        }
        return approved ? PaymentStatus.APPROVED : PaymentStatus.DECLINED;
    }
}
