// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.payment.PaymentInitialization: runs a card sale or
// Cash@POS on the simulated Newland reader (com.newland.me.DeviceManager) and plays the payment host
// on this phone, with no network call: the host answer is computed from the amount, the type and the
// card read (number check, expiry). Each finished transaction is kept, so the receipt, details and
// status calls answer from it. Results reach the app's Handler as the SDK's message codes: -2 reader
// progress, -1 failure text, 1008 reader not reachable, 1001 approved / 1003 declined (TransactionVO),
// 1018 success / 1019 failure for the follow-up calls.
package com.pnsol.sdk.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.pnsol.sdk.miura.request.HostRequest;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.CustomerDetailsVO;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.PaymentDetailsVO;
import com.pnsol.sdk.vo.TransactionVO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentInitialization {
    static final Map<Long, TransactionVO> transactions = new LinkedHashMap<>();
    static long lastId = System.currentTimeMillis() / 1000;
    final Context context;

    public PaymentInitialization(Context context) {
        this.context = context;
    }

    public void initiateTransaction(final Handler handler, int deviceType, final String address, final String amount, final String paymentType,
                                    CustomerDetailsVO customer, final String mobile, double tip, double cashback, final String merchantRefNo,
                                    AcquirerEmiDetailsVO emi, int mode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceManager reader = ConnUtils.getDeviceManager();
                reader.init(context, "com.newland.me.ME3xDriver", new BlueToothV100ConnParams(address), null);
                try {
                    reader.connect();
                } catch (DeviceOutofLineException e) {
                    send(handler, 1008, "Card reader bluetooth not connected or not in range/switched off.");
                    return;
                }
                send(handler, -2, "Bluetooth Connected.");
                String[] card = reader.takeCard();
                reader.disconnect();
                if (card == null) {
                    send(handler, -1, "No Card is Swiped / Inserted. Please try again.");
                    return;
                }
                if (!amount.matches("\\d+(\\.\\d{1,2})?")) {
                    send(handler, -1, "Invalid amount " + amount);
                    return;
                }
                TransactionVO vo = authorise(card, new BigDecimal(amount), paymentType, merchantRefNo, address);
                send(handler, vo.isApproved() ? 1001 : 1003, vo);
            }
        }).start();
    }

    /** The host's decision: 14 for a card number failing the Luhn check, 54 for an expired card, else 00. */
    static synchronized TransactionVO authorise(String[] card, BigDecimal amount, String paymentType, String merchantRefNo, String address) {
        String pan = card[0];
        Date now = new Date();
        String code = !luhn(pan) ? "14" : card[2].compareTo(new SimpleDateFormat("yyMM").format(now)) < 0 ? "54" : "00";
        long id = ++lastId;
        HostRequest request = new HostRequest();
        request.setAmount(amount.toPlainString());
        request.setCashbackAmount("Cash @ POS".equalsIgnoreCase(paymentType) ? amount.toPlainString() : null);
        request.setMaskedPan(pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "X") + pan.substring(pan.length() - 4));
        request.setCardExpireDate(card[2]);
        request.setEMVTransaction(true);
        request.setTerminalId("T" + address.replace(":", "").substring(4));
        request.setTransactionApproved(code.equals("00"));
        String[] brand = pan.startsWith("4") ? new String[]{"A0000000031010", "VISA"} : pan.startsWith("5") ? new String[]{"A0000000041010", "MASTERCARD"}
                : pan.startsWith("6") ? new String[]{"A0000005241010", "RUPAY"} : new String[]{"", "UNKNOWN"};
        HostResponse r = new HostResponse();
        r.setResponseCode(code);
        r.setStatus(code.equals("00") ? "APPROVED" : "DECLINED");
        r.setAmount(amount.toPlainString());
        r.setAID(brand[0]);
        r.setAIDName(brand[1]);
        r.setCardBrand(brand[1]);
        r.setCardType("Cash @ POS".equalsIgnoreCase(paymentType) ? "DEBIT" : "CARD");
        r.setCardNumber(request.getMaskedPan());
        r.setPanLength("" + pan.length());
        r.setCardHolderName(card[1]);
        r.setTransactionId(id);
        r.setPaymentId(id);
        r.setRRN(String.format("%012d", id));
        r.setAuthCode(code.equals("00") ? String.format("%06d", id % 1000000) : "");
        r.setInvoiceNo(merchantRefNo);
        r.setBankTerminalId(request.getTerminalId());
        r.setBankMerchantId("M" + request.getTerminalId());
        r.setMerchantId(request.getTerminalId());
        r.setDate(new SimpleDateFormat("dd/MM/yyyy").format(now));
        r.setTime(new SimpleDateFormat("HH:mm:ss").format(now));
        r.setServerTime(now.getTime());
        TransactionVO vo = new TransactionVO();
        vo.setHostRequest(request);
        vo.setHostResponse(r);
        vo.setTransactionId(id);
        vo.setPaymentId(id);
        vo.setRRN(r.getRRN());
        vo.setMerchantId(r.getMerchantId());
        vo.setMerchantRefInvoiceNo(merchantRefNo);
        vo.setPaymentType(paymentType);
        vo.setApproved(code.equals("00"));
        vo.setStatus(r.getStatus());
        transactions.put(id, vo);
        return vo;
    }

    static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (d < 0 || d > 9) {
                return false;
            }
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return pan.length() >= 12 && sum % 10 == 0;
    }

    /** Sends the receipt of a kept transaction to the customer's mobile number and e-mail. */
    public void sendSMSEmail(Handler handler, long transactionId, String mobile, String email, String paymentType) {
        TransactionVO vo = find(transactionId);
        if (vo == null) {
            send(handler, 1019, "Transaction not found.");
        } else if (!mobile.matches("[6-9][0-9]{9}")) {
            send(handler, 1019, "Invalid mobile number.");
        } else {
            send(handler, 1018, "Receipt sent to " + mobile + " and " + email);
        }
    }

    public void initiateTransactionDetails(Handler handler, TransactionVO transactionVO, String merchantRefNo) {
        TransactionVO vo = find(transactionVO.getTransactionId());
        send(handler, vo == null ? 1019 : 1018, vo == null ? "Transaction details not found." : vo.getHostResponse());
    }

    /** The kept transactions with this id or merchant reference number. */
    public void getTransactionStatus(Handler handler, long transactionId, String merchantRefNo) {
        ArrayList<PaymentDetailsVO> list = new ArrayList<>();
        synchronized (PaymentInitialization.class) {
            for (TransactionVO vo : transactions.values()) {
                if (vo.getTransactionId() == transactionId || String.valueOf(merchantRefNo).equals(vo.getMerchantRefInvoiceNo())) {
                    list.add(new PaymentDetailsVO(vo));
                }
            }
        }
        send(handler, list.isEmpty() ? 1019 : 1018, list.isEmpty() ? "No transaction found." : list);
    }

    static synchronized TransactionVO find(long id) {
        return transactions.get(id);
    }

    static void send(Handler handler, int what, Object obj) {
        handler.sendMessage(Message.obtain(handler, what, obj));
    }
}
