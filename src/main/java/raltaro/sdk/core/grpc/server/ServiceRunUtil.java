package raltaro.sdk.core.grpc.server;

import raltaro.sdk.core.error.SdkErrorCode;

import io.grpc.stub.StreamObserver;

import org.apache.log4j.Logger;

/**
 * Runs a call's work, then completes the call and logs the message. The work casts the datasource
 * to the capability it needs, so a ClassCastException means the datasource lacks it, and the call
 * ends with the given not-supported error.
 */
public class ServiceRunUtil {
  private static final Logger LOGGER = Logger.getLogger(ServiceRunUtil.class.getName());

  private final ServiceExecutable executable;
  private final StreamObserver<?> observer;
  private final String completionMessage;
  private final SdkErrorCode notSupported;

  public ServiceRunUtil(ServiceExecutable executable, StreamObserver<?> observer, String completionMessage,
                        SdkErrorCode notSupported) {
    this.executable = executable;
    this.observer = observer;
    this.completionMessage = completionMessage;
    this.notSupported = notSupported;
  }

  public void run() {
    try {
      executable.execute();
      observer.onCompleted();
      LOGGER.info(completionMessage);
    } catch (ClassCastException ex) {
      ServiceUtils.logException(notSupported.getDescription(), observer, LOGGER);
    } catch (Throwable ex) {
      ServiceUtils.logUnexpectedException(ex, observer, LOGGER);
    }
  }
}
