/*
 * Runs the QUERY_SERVICE command. It uses the session id given on the command line or, when none
 * is given, opens a new session with the data source configuration read from file. It then sends
 * the query on that session and writes each streamed response to the output directory.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.QueryRequest;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.grpc.query.StartSessionRequest;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

public class QueryServiceClient extends AbstractRDBMSClient {
    private static final Logger LOGGER = Logger.getLogger(QueryServiceClient.class.getName());

    protected QueryServiceClient(Namespace namespace) {
        super(namespace);
    }

    @Override
    protected void sendRequestAndWriteStream() throws IOException, ConversionException {
        LOGGER.info("Send request to query service!");

        // Null when -sid was not passed, because ParserFactory sets no default for it.
        Long sessionId = namespace.getLong("session_id");
        if( sessionId == null ) {
            StartSessionRequest.Builder builder = StartSessionRequest.newBuilder();
            builder.setConfiguration(getDSConfigurationFromFile());

            // A blocking call. Only the session id is taken from the response.
            sessionId = blockingStub.startSession(builder.build()).getSessionId();
        }

        String query = namespace.getString("query");
        QueryRequest.Builder queryRequestBuilder = QueryRequest.newBuilder();
        queryRequestBuilder.setSessionId(sessionId);
        queryRequestBuilder.setQuery(query);

        // try-with-resources closes the writer whether the loop ends normally or throws partway
        // through the stream.
        try (StreamWriter writer = new StreamWriter(this.outputDir)) {
            Iterator<QueryResponse> stream = this.blockingStub.query(queryRequestBuilder.build());

            // On the blocking stub, hasNext waits for the next message and returns false once the
            // server completes the stream. A server error surfaces as an exception from hasNext or
            // next.
            while( stream.hasNext() ) {
                writer.writeQueryServiceResponse(stream.next());
            }
        }
    }
}
