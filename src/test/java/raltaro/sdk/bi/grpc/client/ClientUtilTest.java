/*
 * Writes small JSON files into a JUnit temporary folder and checks how ClientUtil turns them into
 * protobuf messages: usernames into RaltaroUser, folder strings into extractable GBMBIFolder
 * entries, and one JSON object into a GBMBIObject. The comparisons use protobuf message equality,
 * so every field that is set or left unset counts.
 */
package raltaro.sdk.bi.grpc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import raltaro.sdk.bi.grpc.mde.GBMBIFolder;
import raltaro.sdk.bi.grpc.mde.GBMBIObject;
import raltaro.sdk.bi.grpc.mde.RaltaroUser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientUtilTest {

  @TempDir
  Path folder;

  @Test
  void readsUsersAndFolders() throws Exception {
    assertEquals(List.of(RaltaroUser.newBuilder().setUsername("ann").build(),
        RaltaroUser.newBuilder().setUsername("bob").build()),
        ClientUtil.getRaltaroUsersFromFile(write("users.json", "[\"ann\", \"bob\"]")));

    // A plain name sets only the name. "id==FLDR==name" sets the id, the name and the type
    // Project, and a third part replaces Project as the type. "9==FLDR==", with nothing after the
    // separator, yields only the id, with no name and no type.
    String folders = write("folders.json", "[\"Sales\", \"7==FLDR==Finance\", \"8==FLDR==Ops==FLDR==Workbook\", \"9==FLDR==\"]");
    assertEquals(List.of(folder(GBMBIObject.newBuilder().setName("Sales")),
        folder(GBMBIObject.newBuilder().setId("7").setName("Finance").setBiObjectType("Project")),
        folder(GBMBIObject.newBuilder().setId("8").setName("Ops").setBiObjectType("Workbook")),
        folder(GBMBIObject.newBuilder().setId("9"))),
        ClientUtil.getFoldersFromFile(folders));
    // The argument here is a blank path, not blank file content, and it yields an empty list
    // rather than an error.
    assertEquals(List.of(), ClientUtil.getFoldersFromFile(" "));
  }

  @Test
  void readsABiObject() throws Exception {
    String file = write("object.json",
        "{\"id\": \"42\", \"name\": \"Revenue\", \"biObjectType\": \"Report\", \"biCompositeKey\": {\"project\": \"7\"}}");

    assertEquals(GBMBIObject.newBuilder().setId("42").setName("Revenue").setBiObjectType("Report")
        .putBiCompositeKey("project", "7").build(), ClientUtil.getBIObjectFromFile(file));
  }

  private static GBMBIFolder folder(GBMBIObject.Builder object) {
    return GBMBIFolder.newBuilder().setBiObject(object).setIsExtractable(true).build();
  }

  /**
   * Returns the path as a string because the ClientUtil readers take file paths as strings.
   */
  private String write(String name, String json) throws Exception {
    return Files.writeString(folder.resolve(name), json).toString();
  }
}
