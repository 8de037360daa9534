/*
 * Starts a Jersey HTTP server on localhost port 8088 with one JAX-RS resource at /issuers/{id}.
 * Requests and job state travel through a shared context map: the resource puts the classpath
 * properties stream under "issuers", the job method reads the requested id from "restRequest" and
 * writes a JSON array opening to "restResponseStream", and the stream is closed afterwards.
 */
package alnelin.getissuerbyid_0_1;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/** Answers GET /issuers/{id} with that issuer's name from issuers.properties. */
public class GetIssuerById {
    public static void main(String[] args) {
        JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:8088/"), new ResourceConfig(RestServiceProviderImpl4TalendJob.class));
    }

    void tRESTRequest_1_LoopProcess(Map<String, Object> jobContext) throws Exception {
        Properties issuers = new Properties();
        // The "issuers" entry must already hold an open stream, so populateRequestWithJobContext
        // has to run first; Properties.load throws on a null stream.
        issuers.load((InputStream) jobContext.get("issuers"));
        // An unknown id yields null, so the body is just "[". For id "2" mapped to Second Bank,
        // the body is ["Second Bank".
        String name = issuers.getProperty((String) ((Map) jobContext.get("restRequest")).get("id"));
        // The closing bracket is left in the context rather than written here.
        jobContext.put("restResponseWrappingClosure", "]");
        ((OutputStream) jobContext.get("restResponseStream")).write((name == null ? "[" : "[\"" + name + "\"").getBytes());
    }

    @Path("/issuers/{id}")
    public static class RestServiceProviderImpl4TalendJob {
        final GetIssuerById job = new GetIssuerById();

        @GET
        @Produces("application/json")
        public RestResponseStreamingOutput getIssuerById(@PathParam("id") String id) {
            return new RestResponseStreamingOutput(this, Collections.singletonMap("id", id));
        }

        void populateRequestWithJobContext(Map<String, Object> jobContext, GetIssuerById job) {
            // The leading slash resolves issuers.properties from the classpath root; a missing
            // file gives null.
            jobContext.put("issuers", job.getClass().getResourceAsStream("/issuers.properties"));
        }

        void closePassedDataSourceConnections(Map<String, Object> jobContext) {
            try {
                ((InputStream) jobContext.get("issuers")).close();
            } catch (Exception e) {
                // A failed close is only printed, so the response is not affected.
                e.printStackTrace();
            }
        }
    }
}
