package raltaro.sdk.elt.grpc.server;

import raltaro.sdk.core.grpc.server.GrpcServer;
import raltaro.sdk.elt.datasource.ELTDatasource;

import io.grpc.ServerBuilder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A class to handle gRPC server APIs
 */
public class ELTServer extends GrpcServer {

	private static final Logger logger = Logger.getLogger(ELTServer.class.getName());

	/**
	 * Constructor to instantiate an Instance of {@link ELTServer}
	 * 
	 * @param port    int value specifying port of the host server
	 * @param datasource Instance of {@link ELTDatasource}
	 */
	public ELTServer(int port, ELTDatasource datasource) {
		// The port is passed separately because the built server does not give it back; both
		// constructors end up wrapping the datasource in one ELTService.
		this(constructServerBuilder(port), port, datasource);
	}

	/**
	 * Constructor to instantiate an Instance of {@link ELTServer}
	 * 
	 * @param serverBuilder A {@link io.grpc.ServerBuilder} implementation
	 * @param port          int value specifying port of the host server
	 * @param datasource    Instance of {@link ELTDatasource}
	 */
	private ELTServer(ServerBuilder<?> serverBuilder, int port, ELTDatasource datasource) {
		this.port = port;
		server = serverBuilder.addService(new ELTService(datasource)).build();

		// This sets DEBUG on the class-wide logger again each time a server is built.
		logger.setLevel(Level.DEBUG);
	}
}
