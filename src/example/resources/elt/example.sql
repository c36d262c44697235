-- The schemas that the ELT example reads: elt_sales is fully described, elt_staging has a
-- column without a description, which the example leaves out.
DROP SCHEMA IF EXISTS elt_sales CASCADE;
CREATE SCHEMA elt_sales;
CREATE TABLE elt_sales.customer (id integer PRIMARY KEY, name text NOT NULL);
COMMENT ON TABLE elt_sales.customer IS 'People who buy from us';
COMMENT ON COLUMN elt_sales.customer.id IS 'Customer number';
COMMENT ON COLUMN elt_sales.customer.name IS 'Full name';
CREATE VIEW elt_sales.customer_names AS SELECT name FROM elt_sales.customer;
COMMENT ON VIEW elt_sales.customer_names IS 'Customer names only';
COMMENT ON COLUMN elt_sales.customer_names.name IS 'Full name';

DROP SCHEMA IF EXISTS elt_staging CASCADE;
CREATE SCHEMA elt_staging;
CREATE TABLE elt_staging.raw_order (id integer, payload text);
COMMENT ON COLUMN elt_staging.raw_order.id IS 'Order number';
