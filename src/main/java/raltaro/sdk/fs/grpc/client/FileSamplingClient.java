/*
 * Sends one file-sampling request to the server and saves the streamed results. It builds a
 * FileProfilingRequest from the configuration file and the parsed arguments: a single
 * ProfileRequest with the paths, columns, sizes and timeout, plus AWS basic auth. It then calls
 * the blocking stub and passes each FileProfilingResponse to a StreamWriter, which appends it as
 * one JSON line in the output directory. Everything is read from the namespace that
 * ParserFactory's FILE_SAMPLING subparser fills.
 */
package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.grpc.profiling.Column;
import raltaro.sdk.fs.grpc.profiling.FileProfilingRequest;
import raltaro.sdk.fs.grpc.profiling.FileProfilingResponse;
import raltaro.sdk.fs.grpc.profiling.ProfileRequest;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.grpc.common.auth.AwsBasic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * The gRPC client making calls for file sampling.
 */
public class FileSamplingClient extends AbstractFSClient {

  private static final Logger LOGGER = Logger.getLogger(FileSamplingClient.class.getName());

  /**
   * The constructor.
   *
   * @param namespace the parsed arguments for client
   */
  FileSamplingClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to sample file!");
    FileProfilingRequest.Builder builder = FileProfilingRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());

    ProfileRequest.Builder profileRequest = ProfileRequest.newBuilder();

    // Keep the secret key out of the log
    Map<String, Object> loggedAttrs = new HashMap<>(namespace.getAttrs());
    loggedAttrs.remove("awsSecretKeyId");
    LOGGER.info(loggedAttrs);

    profileRequest.addAllPath(namespace.getList("path"));
    // columns is a required argument, but sensitive_columns is optional and is null when omitted;
    // convertGrpcColumns turns that into an empty list.
    profileRequest.addAllColumns(convertGrpcColumns(namespace.getList("columns")));
    profileRequest.addAllSensitiveColumns(convertGrpcColumns(namespace.getList("sensitive_columns")));
    // These three values fall back to the parser defaults (10000, 100, 600) when their flags are
    // omitted, so getInt has a value in every case.
    profileRequest.setPopulationSize(namespace.getInt("population_size"));
    profileRequest.setSampleSize(namespace.getInt("sample_size"));
    profileRequest.setTimeout(namespace.getInt("timeout"));

    profileRequest.setIsDirectory(namespace.getBoolean("isDirectory"));

    // Every path from the command line goes into this one ProfileRequest, so each call sends
    // exactly one profile request.
    builder.addProfileRequests(profileRequest.build());

    AwsBasic.Builder awsBasicBuilder = AwsBasic.newBuilder();
    awsBasicBuilder.setAccessKey(namespace.getString("awsAccessKeyId"));
    awsBasicBuilder.setSecretKey(namespace.getString("awsSecretKeyId"));

    Auth.Builder authBuilder = Auth.newBuilder();
    authBuilder.setAwsBasic(awsBasicBuilder.build());

    builder.setAuth(authBuilder);


    // Try-with-resources closes the writer even if the stream fails partway, which flushes the
    // lines already written. The result file is created only when the first response arrives.
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      Iterator<FileProfilingResponse> stream = blockingStub.fileProfiling(builder.build());
      while (stream.hasNext()) {
        writer.writeFileProfilingResponse(stream.next());
      }
    }
  }

  /**
   * Null or empty input gives an empty list. For example, ["id","email"] gives two Column messages
   * named id and email, in that order.
   */
  private List<Column> convertGrpcColumns(List<String> columns){
    List<Column> grpcColumns = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(columns)){
      for (String column : columns){
        grpcColumns.add(Column.newBuilder().setName(column).build());
      }
    }
    return grpcColumns;
  }
}
