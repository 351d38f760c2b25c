/*
 * Parses STORED with Gson into InfraDatas, reads the single entry's four fields, then writes it
 * back. The output must equal the input exactly, which pins the field names and, through Gson's
 * field order, their order too. An empty object must give an empty list, not null.
 */
package com.galbevan.sparksmart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** The IR list as the gateway stores it and the screens read it (Gson, field names as stored). */
public class InfraDatasTest {

    /**
     * The key is stored as the JSON string "0".
     */
    static final String STORED = "{\"infra_devices\":[{\"RemoteType\":\"TV\",\"key\":\"0\","
            + "\"deviceIEEEAddrIdentifier\":\"5149012952940561#1\",\"RemoteName\":\"Living room TV\"}]}";

    @Test
    public void theStoredListReadsAndWritesBackUnchangedAndAnEmptyOneIsAList() {
        InfraDatas read = new Gson().fromJson(STORED, InfraDatas.class);
        InfraDataBean tv = read.getInfra_devices().get(0);
        assertEquals("TV 0 5149012952940561#1 Living room TV",
                tv.getRemoteType() + " " + tv.getKey() + " " + tv.getDeviceIEEEAddrIdentifier() + " " + tv.getRemoteName());
        // Equality is on the whole string, so any renamed, added or reordered field fails this
        // check.
        assertEquals(STORED, new Gson().toJson(read));
        assertTrue(new Gson().fromJson("{}", InfraDatas.class).getInfra_devices().isEmpty());
    }
}
