package org.briradex.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void agentLogsInAndSeesBalance() throws Exception {
        MainActivity main = dashboard();
        waitFor(() -> ((TextView) main.findViewById(R.id.walletBalanceTextView)).getText().toString().contains("25000.00"));
        assertEquals("Ravi Kumar", ((TextView) main.findViewById(R.id.userNameTextView)).getText().toString());
    }
}
