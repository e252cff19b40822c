/*
 * Reads the action configuration for the base ActionsInstantiator from one XML file and creates
 * the configured factory objects by class name. Each of the two overridden getters parses the
 * whole file again, takes the first element in NAMESPACE with the requested local name, and
 * unmarshals it with JAXB into the requested type. Parsing, I/O, JAXB and reflection failures are
 * all rethrown as ConfigurationException, and a missing section gets its own message.
 */
package com.hp.uca.expert.vp.example;

import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.vp.common.core.ActionsInstantiator;
import com.hp.uca.expert.vp.im.config.Actions;
import com.hp.uca.expert.vp.im.config.TroubleTicketActions;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The value pack's part of the actions configuration: its im.config document read with JAXB,
 * the factories created by class name.
 */
public class ExampleActionsInstantiator extends ActionsInstantiator {

	/**
	 * Sections are looked up by this namespace plus their local name, so an element with the right
	 * name in another namespace, or in none, is not found.
	 */
	private static final String NAMESPACE = "http://config.im.vp.expert.uca.hp.com/";

	private final File configuration;

	public ExampleActionsInstantiator(File configuration) {
		this.configuration = configuration;
	}

	@Override
	protected Actions getActionsFromProperties() throws ConfigurationException {
		return read("actions", Actions.class);
	}

	@Override
	protected TroubleTicketActions getTroubleTicketActionsFromProperties() throws ConfigurationException {
		return read("troubleTicketActions", TroubleTicketActions.class);
	}

	@Override
	protected Object newInstanceOfClass(String className) throws ConfigurationException {
		try {
			// Needs an accessible no-argument constructor; class-not-found, instantiation and
			// access failures all fall under ReflectiveOperationException and are wrapped with the
			// class name.
			return Class.forName(className).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ConfigurationException("Cannot create " + className, e);
		}
	}

	private <T> T read(String section, Class<T> type) throws ConfigurationException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without namespace awareness, getElementsByTagNameNS below would find no element and
			// every section would be reported missing.
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(configuration);
			// Searches the whole document at any depth, not only the root's children.
			NodeList nodes = document.getElementsByTagNameNS(NAMESPACE, section);
			if (nodes.getLength() == 0) {
				throw new ConfigurationException("No " + section + " section in " + configuration);
			}
			// When several elements match, only the first in document order is used and the rest
			// are ignored.
			Node node = nodes.item(0);
			// Unmarshalling by declared type lets the element's name differ from any root name of
			// the type; a new JAXBContext is created on each call.
			return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(node, type).getValue();
		} catch (ConfigurationException e) {
			throw e;
		} catch (JAXBException | IOException | SAXException | ParserConfigurationException e) {
			throw new ConfigurationException("Cannot read " + configuration + ": " + e, e);
		}
	}
}
