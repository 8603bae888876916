// Stands in for the uCube SDK's payment service: a simulated card reader. It checks the reader is
// paired, reads the simulated chip card (a swipe-only request is answered "chip required"), runs
// risk management and the authorisation processor, and reports the task events the app listens
// for. It makes no network call.
package com.selvaVik.uCube.payment;

import android.content.Context;

import com.selvaVik.uCube.AbstractService;
import com.selvaVik.uCube.BluetoothConnexionManager;
import com.selvaVik.uCube.TaskEvent;

public class PaymentService extends AbstractService {
    private final Context context;
    private final PaymentContext payment;
    private final byte[] readers;
    private final String prompt;
    private Integer cardWaitTimeout;
    private RiskManagementTask riskManagementTask;
    private MyPaymentAuth authorizationProcessor;

    public PaymentService(Context context, PaymentContext payment, byte[] readers, String prompt) {
        this.context = context;
        this.payment = payment;
        this.readers = readers;
        this.prompt = prompt;
    }

    public void setCardWaitTimeout(Integer seconds) {
        this.cardWaitTimeout = seconds;
    }

    public void setRiskManagementTask(RiskManagementTask task) {
        this.riskManagementTask = task;
    }

    public void setAuthorizationProcessor(MyPaymentAuth processor) {
        this.authorizationProcessor = processor;
    }

    @Override
    public void start() {
        if (!BluetoothConnexionManager.INSTANCE.isConnected()) {
            end(PaymentStatus.TIMEOUT);
            return;
        }
        payment.setPaymentStatus(PaymentStatus.STARTED);
        dispatchEvent(TaskEvent.PROGRESS, payment);
        boolean chip = false;
        for (byte r : readers) {
            chip |= r == CardReaderType.ICC.getCode();
        }
        if (!chip) {
            end(PaymentStatus.CHIP_REQUIRED);
        } else if (riskManagementTask != null && !riskManagementTask.accept(payment)) {
            end(PaymentStatus.DECLINED_BY_DEVICE);
        } else if (authorizationProcessor == null) {
            end(PaymentStatus.ERROR);
        } else {
            end(authorizationProcessor.authorize(payment));
        }
    }

    private void end(PaymentStatus status) {
        payment.setPaymentStatus(status);
        dispatchEvent(TaskEvent.SUCCESS, payment);
    }
}
