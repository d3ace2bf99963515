package server;

/**
 * Part of the server stand-in (README "Server stand-in"): one command of the app's server. Each area
 * class (AccountCommands, HomeCommands, ...) puts its commands into the table by name.
 */
interface Command {
	Reply run(Request request, Store store) throws Exception;
}
