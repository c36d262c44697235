/*
 * Builds user, folder and BI object messages for client requests from plain strings or JSON files.
 * The file helpers read a whole file as text and parse it with Gson, then pass each entry to the
 * single-value builders. A blank file name yields an empty list, or null from getBIObject.
 */
package raltaro.sdk.bi.grpc.client;

import raltaro.sdk.bi.grpc.mde.RaltaroUser;
import raltaro.sdk.bi.grpc.mde.GBMBIFolder;
import raltaro.sdk.bi.grpc.mde.GBMBIObject;
import raltaro.sdk.bi.mde.models.BIObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ClientUtil {

    /**
     * Joins id, name and object type inside one folder string.
     */
    private static final String BI_FOLDER_SEPERATOR = "==FLDR==";

    protected static RaltaroUser getRaltaroUser(String user) {
        return RaltaroUser.newBuilder().setUsername(user).build();
    }

    /**
     * A string without the separator, including a blank one, becomes the folder name, and the
     * folder is marked extractable.
     */
    protected static GBMBIFolder getFolder(String folderName) {
        if (StringUtils.isNotBlank(folderName) && folderName.contains(BI_FOLDER_SEPERATOR)) {
            return getFolderWithSeperator(folderName);
        }

        return GBMBIFolder.newBuilder().
            setBiObject(GBMBIObject.newBuilder().setName(folderName)).
            setIsExtractable(true).build();
    }

    /**
     * Example: "42==FLDR==Sales==FLDR==Workbook" gives id 42, name Sales, type Workbook. Two parts
     * get type "Project", and parts past the third are ignored. String.split drops trailing empty
     * strings, so "42==FLDR==" yields one part and only the id is set.
     */
    protected static GBMBIFolder getFolderWithSeperator(String folderWithSeperator) {
        String[] foldersArr = folderWithSeperator.split(BI_FOLDER_SEPERATOR);
        if (foldersArr.length > 2) {
            return GBMBIFolder.newBuilder().
                setBiObject(
                    GBMBIObject.newBuilder().
                        setId(foldersArr[0]).
                        setName(foldersArr[1]).
                        setBiObjectType(foldersArr[2])).
                setIsExtractable(true).build();
        } else if (foldersArr.length == 2) {
            return GBMBIFolder.newBuilder().
                setBiObject(
                    GBMBIObject.newBuilder().
                        setId(foldersArr[0]).
                        setName(foldersArr[1]).
                        setBiObjectType("Project")).
                setIsExtractable(true).build();
        } else {
            return GBMBIFolder.newBuilder().
                setBiObject(
                    GBMBIObject.newBuilder().
                        setId(foldersArr[0])).
                setIsExtractable(true).build();
        }
    }

    private static String getFileContent(String fileName) throws IOException {
        File file = new File(fileName);
        // new String(bytes) decodes with the platform default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Expects a JSON array. Because of the raw List.class, the elements are whatever Gson
     * produces, so a JSON array of strings gives strings. getFoldersFromFile reads folder strings
     * through this same method.
     */
    protected static List<String> getUserNames(String fileName) throws IOException {
        if (StringUtils.isBlank(fileName)) {
            return Collections.emptyList();
        }

        return new Gson().fromJson(getFileContent(fileName), List.class);
    }

    protected static BIObject getBIObject(String fileName) throws IOException {
        if (StringUtils.isBlank(fileName)) {
            return null;
        }

        // The TypeToken subclass captures the target type; for the non-generic BIObject this is
        // the same as passing BIObject.class.
        return new Gson().fromJson(getFileContent(fileName), new TypeToken<BIObject>() {}.getType());
    }

    protected static Iterable<? extends RaltaroUser> getRaltaroUsersFromFile(String fileName) throws IOException {
        if (StringUtils.isBlank(fileName)) {
            return Collections.emptyList();
        }

        List<String> userNames = getUserNames(fileName);
        // Each name becomes a user that carries only its username.
        return userNames.stream().map(ClientUtil::getRaltaroUser).collect(Collectors.toList());
    }

    protected static Iterable<? extends GBMBIFolder> getFoldersFromFile(String fileName) throws IOException {
        if (StringUtils.isBlank(fileName)) {
            return Collections.emptyList();
        }

        List<String> folderNames = getUserNames(fileName);
        // Entries go through getFolder, so each one may be a plain name or a separator-joined id,
        // name and type.
        return folderNames.stream().map(ClientUtil::getFolder).collect(Collectors.toList());
    }

    /**
     * Needs a non-blank file name, because getBIObject returns null for blank input and biObject is
     * dereferenced right after.
     */
    protected static GBMBIObject getBIObjectFromFile(String fileName) throws IOException {
        BIObject biObject = getBIObject(fileName);
        // Copies the id, name, type and composite key entries from the parsed object.
        return GBMBIObject.newBuilder().
            setId(biObject.getId()).
            setName(biObject.getName()).
            setBiObjectType(biObject.getBiObjectType()).
            putAllBiCompositeKey(biObject.getBiCompositeKey()).
            build();
    }
}
