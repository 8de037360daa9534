/*
 * Streams one REST response by running the job's request loop with a fresh context map that holds
 * the output stream and the request, then appends any wrapping closure text the loop left behind.
 */
package alnelin.getissuerbyid_0_1;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

class RestResponseStreamingOutput implements StreamingOutput {
    private final Map request;
    final GetIssuerById.RestServiceProviderImpl4TalendJob provider;

    RestResponseStreamingOutput(GetIssuerById.RestServiceProviderImpl4TalendJob provider, Map request) {
        this.provider = provider;
        this.request = request;
    }

    public void write(OutputStream responseStream) {
        Map<String, Object> jobContext = new HashMap<>();
        try {
            jobContext.put("restResponseStream",responseStream); //$NON-NLS-1$
            jobContext.put("restRequest",request); //$NON-NLS-1$
            // Runs before the loop process, so the job works from a context that already carries
            // the stream and request.
            provider.populateRequestWithJobContext(jobContext, provider.job);
            provider.job.tRESTRequest_1_LoopProcess(jobContext);
            // The closure is written only if the loop set this key; getBytes uses the platform
            // default charset.
            if (jobContext.containsKey("restResponseWrappingClosure")) {
                responseStream.write(((String)jobContext.get("restResponseWrappingClosure")).getBytes());
            }
        } catch(Throwable t){
            t.printStackTrace();
            throw new WebApplicationException(t,500);
        }
        finally{
            // Runs whether or not the loop succeeded.
            provider.closePassedDataSourceConnections(jobContext);
        }
    }
}
