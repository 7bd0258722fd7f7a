package com.example.administrator.kuruibao;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class AccountJobsTest extends JobSupport {

    @Test
    public void registerLogsInAndOpensTheMainScreen() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        assertNotNull(main.findViewById(R.id.main_vp));
    }
}
