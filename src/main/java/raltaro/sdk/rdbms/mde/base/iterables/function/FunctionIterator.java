/*
 * Turns each row of a JDBC-style function listing into a Function model. getFunctionId reads
 * catalog, schema and name from the current row according to the settings. createObject then adds
 * the REMARKS text as source comment, plus a signature string built from the column list that
 * functionSignatureMap holds for that id.
 */
package raltaro.sdk.rdbms.mde.base.iterables.function;

import raltaro.sdk.rdbms.mde.base.constants.JdbcColumnLabelConstants.DB_FUNCTION_COLUMN;
import raltaro.sdk.rdbms.mde.base.iterables.ResultSetIterable;
import raltaro.sdk.rdbms.mde.base.util.FunctionUtil;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDESettings;
import raltaro.sdk.rdbms.mde.models.Function;
import raltaro.sdk.rdbms.mde.models.FunctionColumn;
import raltaro.sdk.rdbms.mde.models.FunctionId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

class FunctionIterator extends ResultSetIterable.ResultSetIterator<Function> {

    protected final CustomMDESettings settings;
    private Map<FunctionId, List<FunctionColumn>> functionSignatureMap;

    public FunctionIterator(CustomMDEParameters parameters, Map functionSignatureMap, ResultSet resultSet) {
        super(resultSet);

        this.settings = parameters.getSettings();
        this.functionSignatureMap = functionSignatureMap;
    }

    @Override
    protected Function createObject() throws SQLException {
        FunctionId id = getFunctionId();
        Function function = new Function(id);
        function.setSourceComment(resultSet.getString(DB_FUNCTION_COLUMN.REMARKS.name()));
        function.addSignature(
                FunctionUtil.buildSignature(id.getName().getOriginal(), functionSignatureMap.getOrDefault(id, null)));
        return function;
    }

    protected FunctionId getFunctionId() throws SQLException {
        // The catalog is read only for multipart databases; null makes createFunctionId build a
        // two-part id.
        String catalog = settings.isMultipartDatabase() ?
                resultSet.getString(DB_FUNCTION_COLUMN.FUNCTION_CAT.name()) :
                null;
        // Without schema support, the catalog column stands in as the schema name.
        String schema =
                settings.hasSchemaSupport() ?
                        resultSet.getString(DB_FUNCTION_COLUMN.FUNCTION_SCHEM.name()) :
                        resultSet.getString(DB_FUNCTION_COLUMN.FUNCTION_CAT.name());
        String function = resultSet.getString(DB_FUNCTION_COLUMN.FUNCTION_NAME.name());
        return FunctionUtil.createFunctionId(catalog, schema, function);
    }
}
