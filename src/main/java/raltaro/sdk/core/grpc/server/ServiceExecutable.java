package raltaro.sdk.core.grpc.server;

/**
 * The work of one unary or streaming call, run by ServiceRunUtil.
 */
@FunctionalInterface
public interface ServiceExecutable {
  void execute() throws Exception;
}
