-- What the RDBMS example's query log, policies and lineage read, over the schemas of example.sql
-- (load that first): a query history table, a role with table and column privileges, and a view
-- across both schemas.
DROP SCHEMA IF EXISTS rdbms_audit CASCADE;
CREATE SCHEMA rdbms_audit;
CREATE TABLE rdbms_audit.query_history (
  query_text text NOT NULL,
  user_name text,
  started_at timestamptz NOT NULL,
  default_schema text
);
INSERT INTO rdbms_audit.query_history VALUES
  ('SELECT full_name FROM employee', 'postgres', '2024-01-05 08:30:00+00', 'rdbms_hr'),
  ('SELECT * FROM customer WHERE id = 1', 'reporting', '2024-01-05 10:00:00+00', 'rdbms_sales'),
  ('UPDATE orders SET paid = true WHERE id = 2', 'postgres', '2024-02-11 17:00:00+00', 'rdbms_sales'),
  ('SELECT * FROM rdbms_sales.big_orders', 'reporting', '2024-03-20 09:30:00+00', NULL);

CREATE OR REPLACE VIEW rdbms_hr.rep_sales AS
  SELECT e.id, e.full_name, sum(o.amount) AS total
  FROM rdbms_hr.employee e JOIN rdbms_sales.orders o ON o.sales_rep_id = e.id GROUP BY e.id, e.full_name;

-- Roles belong to the whole server, so the role outlives a dropped database.
DO $$ BEGIN
  CREATE ROLE rdbms_reader NOLOGIN;
EXCEPTION WHEN duplicate_object OR unique_violation THEN NULL;
END $$;
GRANT USAGE ON SCHEMA rdbms_hr, rdbms_sales TO rdbms_reader;
GRANT SELECT ON rdbms_sales.customer TO rdbms_reader;
GRANT SELECT (id, full_name) ON rdbms_hr.employee TO rdbms_reader;
