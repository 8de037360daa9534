/*
 * Resource id "2" must stream exactly ["Second Bank"], so issuers.properties on the test classpath
 * has to map 2 to that name.
 */
package alnelin.getissuerbyid_0_1;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class GetIssuerByIdTest {
    @Test
    public void answersIssuerName() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GetIssuerById.RestServiceProviderImpl4TalendJob().getIssuerById("2").write(out);
        assertEquals("[\"Second Bank\"]", out.toString());
    }
}
