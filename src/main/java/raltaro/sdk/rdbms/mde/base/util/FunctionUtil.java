/*
 * Static helpers for function metadata. They build FunctionId keys, map JDBC or textual parameter
 * kinds to FunctionColumn.IOType, render a signature string from a function's columns, and render
 * remarks plus a definition body to HTML through CommonMark.
 */
package raltaro.sdk.rdbms.mde.base.util;

import raltaro.sdk.rdbms.mde.models.FunctionColumn;
import raltaro.sdk.rdbms.mde.models.FunctionId;
import raltaro.sdk.rdbms.mde.models.Name;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class FunctionUtil {

    /**
     * A null or empty catalog yields a two-part id, otherwise a three-part one; e.g. (null, "dbo",
     * "f") gives FunctionId(dbo, f).
     */
    public static FunctionId createFunctionId(String catalog, String schema, String function) {
        Name schemaName = new Name(schema);
        Name functionName = new Name(function);
        if (StringUtils.isNotEmpty(catalog)) {
            Name catalogName = new Name(catalog);
            return new FunctionId(catalogName, schemaName, functionName);
        } else {
            return new FunctionId(schemaName, functionName);

        }
    }

    /**
     * Same catalog rule as above, with systemId passed through to the FunctionId.
     */
    public static FunctionId createFunctionId(String catalog, String schema, String function, String systemId) {
        Name schemaName = new Name(schema);
        Name functionName = new Name(function);
        if (StringUtils.isNotEmpty(catalog)) {
            Name catalogName = new Name(catalog);
            return new FunctionId(catalogName, schemaName, functionName, systemId);
        } else {
            return new FunctionId(schemaName, functionName, systemId);

        }
    }

    /**
     * Outputs form a comma list of return types, inputs form a comma list of "type name" pairs,
     * and INPUT_OUTPUT columns go in both. For example, OUTPUT int, INPUT varchar a and
     * INPUT_OUTPUT date b with name f give "int, date f( varchar a, date b )". With no outputs the
     * result starts with a space.
     */
    public static String buildSignature(String name, List<FunctionColumn> columns) {
        // A null or empty column list gives an empty string rather than a bare name with empty
        // parentheses.
        if (CollectionUtils.isEmpty(columns)) {
            return "";
        }
        StringBuilder returnType = new StringBuilder();
        StringBuilder args = new StringBuilder();
        FunctionColumn.IOType ioType;
        String type;
        for (FunctionColumn column : columns) {
            ioType = column.getIoType();
            type = column.getType();
            if (ioType == FunctionColumn.IOType.OUTPUT || ioType == FunctionColumn.IOType.INPUT_OUTPUT) {
                // The separator depends on whether the builder is still empty, so the first type
                // gets no leading comma.
                if (StringUtils.isEmpty(returnType)) {
                    returnType.append(type);
                } else {
                    returnType.append(", ").append(type);
                }
            }
            if (ioType == FunctionColumn.IOType.INPUT || ioType == FunctionColumn.IOType.INPUT_OUTPUT) {
                if (StringUtils.isEmpty(args)) {
                    args.append(type).append(" ").append(column.getName());
                } else {
                    args.append(", ").append(type).append(" ").append(column.getName());
                }
            }
        }
        return returnType.append(" ").append(name).append("( ").append(args).append(" )").toString();
    }

    /**
     * Maps DatabaseMetaData function column codes. Return values and result columns count as
     * OUTPUT, while functionColumnUnknown and any unlisted code fall back to INPUT.
     */
    public static FunctionColumn.IOType getColumnIOType(short ioType) {
        switch (ioType) {
            case DatabaseMetaData.functionColumnInOut:
                return FunctionColumn.IOType.INPUT_OUTPUT;
            case DatabaseMetaData.functionColumnOut:
            case DatabaseMetaData.functionReturn:
            case DatabaseMetaData.functionColumnResult:
                return FunctionColumn.IOType.OUTPUT;
            case DatabaseMetaData.functionColumnUnknown:
            case DatabaseMetaData.functionColumnIn:
            default:
                return FunctionColumn.IOType.INPUT;
        }
    }

    public static FunctionColumn.IOType getColumnIOType(String ioType) {
        // Matched case-insensitively; any text other than out, return or in/out is treated as
        // INPUT, and a null argument throws NullPointerException.
        switch (ioType.toLowerCase()) {
            case "out":
            case "return":
                return FunctionColumn.IOType.OUTPUT;
            case "in/out":
                return FunctionColumn.IOType.INPUT_OUTPUT;
            case "in":
            default:
                return FunctionColumn.IOType.INPUT;
        }
    }

    /**
     * Remarks come first as plain markdown. The description follows under a "Definitions:" heading
     * as an indented code block, and the combined markdown is rendered to HTML.
     */
    public static String buildSourceComment(String description, String remarks) {

        List<String> fullDescription = new ArrayList<>();

        if (remarks != null && !remarks.equals("")) {
            fullDescription.add(remarks);
        }

        if (description != null && !description.equals("")) {
            // Carriage returns become newlines and every line is indented four spaces. This keeps
            // the whole description inside one CommonMark indented code block, shown literally
            // instead of being parsed as markdown.
            String markDown = "    " + description.strip().replace("\r", "\n").replace("\n", "\n    ");
            String definitionMarkDown = "Definitions:\n---\n\n\n" + markDown;
            fullDescription.add(definitionMarkDown);
        }

        // When both inputs are null or empty, an empty string is returned without invoking the
        // parser.
        if (fullDescription.isEmpty()) {
            return "";
        }

        // The blank line between parts keeps the remarks paragraph separate from the Definitions
        // heading.
        String fullMarkDown = String.join("\n\n", fullDescription);

        Parser parser = Parser.builder().build();
        Node document = parser.parse(fullMarkDown);
        HtmlRenderer htmlRenderer = HtmlRenderer.builder().build();

        return htmlRenderer.render(document);
    }
}
