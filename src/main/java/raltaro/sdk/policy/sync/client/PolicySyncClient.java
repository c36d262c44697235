/*
 * Reads the policy id, sync values, configuration and credentials named on the command line, sends
 * them in one blocking PolicySync call and writes the empty reply. Sync values come from a JSON
 * array that Gson maps onto SyncValue entries. Each entry becomes a PolicyObject whose column ids
 * all share the entry's table id.
 */
package raltaro.sdk.policy.sync.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.policy.grpc.PoliciesGrpc;
import raltaro.sdk.policy.grpc.PolicySyncRequest;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.TableId;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.Empty;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Applies the policy whose id the --apiId file holds to the objects and columns of the
 * --syncValues file, or revokes it from them with -r, using the --auth credentials. A success is
 * written to policySync.txt.
 */
public class PolicySyncClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(PolicySyncClient.class.getName());

  private final PoliciesGrpc.PoliciesBlockingStub policiesStub = PoliciesGrpc.newBlockingStub(channel);

  public PolicySyncClient(final Namespace namespace) {
    super(namespace);
  }

  /**
   * One entry of the --syncValues file: a table as "Catalog.Schema.Table" or "Schema.Table", and
   * the names of its columns that the policy covers.
   */
  private static final class SyncValue {
    String objectId;
    List<String> columnIds;
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run policy sync!");
    final PolicySyncRequest.Builder request = PolicySyncRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .setAuth(getAuthFromFile())
        .setApiId(Files.readString(Paths.get(namespace.getString("apiId"))).trim())
        .setRevoke(namespace.getBoolean("revoke"));
    for (final SyncValue value : readSyncValues()) {
      // Gson leaves a missing objectId null, so this check stops the request before anything is
      // sent.
      if (value.objectId == null) {
        throw new ConversionException("Every sync value needs an objectId (Catalog.Schema.Table or Schema.Table).");
      }
      final TableId objectId = parseTableId(value.objectId);
      final List<ColumnId> columnIds = new ArrayList<>();
      if (value.columnIds != null) {
        // For {"objectId":"sales.orders","columnIds":["id","total"]}, this adds two ColumnIds,
        // each holding the sales.orders TableId and one column name.
        for (final String column : value.columnIds) {
          columnIds.add(new ColumnId(objectId, new Name(column)));
        }
      }
      // toProto validates the object here on the client, before the request is sent.
      request.addSyncValues(new PolicyObject(objectId, columnIds).toProto());
    }

    // A failed call throws from the blocking stub, so nothing is written unless the server
    // replied.
    final Empty response = policiesStub.policySync(request.build());
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      writer.writePolicySync(response);
    }
  }

  private SyncValue[] readSyncValues() throws IOException, ConversionException {
    final String file = namespace.getString("syncValues");
    try {
      final SyncValue[] values = new Gson().fromJson(Files.readString(Paths.get(file)), SyncValue[].class);
      // Gson returns null for an empty file, and this check turns that into a readable error.
      if (values == null) {
        throw new ConversionException("The sync values file " + file + " is empty.");
      }
      return values;
    } catch (JsonParseException ex) {
      throw new ConversionException("The sync values file " + file + " is not a list of objects with their "
          + "columns: " + ex.getMessage());
    }
  }
}
